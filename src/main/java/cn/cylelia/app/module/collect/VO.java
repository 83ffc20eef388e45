/*
 * Empty marker type with no fields or methods; nothing in this package references it.
 */
package cn.cylelia.app.module.collect;

public class VO {}
