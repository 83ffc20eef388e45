/*
 * One page of promoted-member rows plus their total count.
 */
package cn.cylelia.app.module.activetask.bean;

import java.util.List;

public class ActivePopularSVO {

    public List<ActivePopularListVO> list;

    /**
     * The detail activity shows this in its title only when it is non-zero.
     */
    public int total;

}
