/*
 * Empty class that has no fields and no methods.
 */
package cn.cylelia.app.module.home.bean;

public class MemberLevel {
}
