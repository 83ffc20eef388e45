/*
 * Adds nothing to BaseItem; only its type tells it apart from the other region items.
 */
package cn.cylelia.app.module.my.bean;

public class Street extends  BaseItem  {

}
