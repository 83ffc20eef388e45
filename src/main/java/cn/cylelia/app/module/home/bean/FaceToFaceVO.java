/*
 * Holds an int first-order flag and a double discount ratio.
 */
package cn.cylelia.app.module.home.bean;

public class FaceToFaceVO {
    public int IsFirstOrder;
    public double discountratio;
}
