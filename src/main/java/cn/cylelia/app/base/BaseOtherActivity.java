package cn.cylelia.app.base;

/**
 * 网页、工具等页面的基类：只用到加载框和向底部滑出的关闭，都由 BaseActivity 提供
 */
public class BaseOtherActivity extends BaseActivity {
}
