/*
 * Wraps a list of LikeVO results with tracing ids, a version number and time used.
 */
package cn.cylelia.app.module.guesslike.bean;

import java.util.List;

public class LikesVO {

    public String pvid;
    public String scm;
    public String tpp_trace;
    public double version;
    public int time_used;
    public List<LikeVO> result;
}
