/*
 * Pairs one web_url with a list of web_intercept strings.
 */
package cn.cylelia.app.module.home.bean;

import java.util.List;

public class WebsiteData {

    public String web_url;
    public List<String> web_intercept;
}
