// Stand-in for the QiYu (Unicorn) customer-service chat SDK: the page a consultation starts from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    private final String uri;
    private final String title;
    private final String custom;

    public ProductDetail productDetail;

    public long faqGroupId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
