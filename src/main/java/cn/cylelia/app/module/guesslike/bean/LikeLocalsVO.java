/*
 * Groups a list of LikeLocalVO entries with a url and a server_or_client string.
 */
package cn.cylelia.app.module.guesslike.bean;

import java.util.List;

public class LikeLocalsVO {

    public String url;
    public String server_or_client;
    public List<LikeLocalVO> list;
}
