// Stand-in for the JD Kepler SDK: extra parameters attached to a JD page request (none are set).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
