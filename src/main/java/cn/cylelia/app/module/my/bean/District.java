/*
 * A BaseItem with no fields of its own; City.items holds these as the lowest level of the region
 * tree.
 */
package cn.cylelia.app.module.my.bean;

public class District extends BaseItem  {

}
