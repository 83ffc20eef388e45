// Stand-in for the QiYu (Unicorn) customer-service chat SDK: the goods a consultation is about.
// The app only passes it along (always null).
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
