package backend;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import cn.cylelia.app.common.bean.ResponseNew;
import cn.cylelia.app.common.http.HttpNewStoreClientUtils;
import cn.cylelia.app.common.http.HttpNewXutilsClientUtils;
import cn.cylelia.app.utils.EncryptUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackendTest extends ServerTestBase {

	/** The app's main client, signed as the screens sign, gets the data file's categories; a field the sign does not cover is refused. */
	@Test
	public void answersSignedRequestsFromTheDataFile() {
		Context context = RuntimeEnvironment.getApplication();
		Answer answer = new Answer();
		HttpNewXutilsClientUtils.getSuperCategory(context, signed(context), answer);
		ResponseNew response = answer.get();
		assertEquals(0, response.code);
		JSONArray categories = JSON.parseArray(response.data);
		assertEquals(2, categories.size());
		assertEquals("女装", categories.getJSONObject(0).getJSONArray("KeyValue").getJSONObject(1).getString("Value"));

		RequestParams forged = signed(context);
		forged.addBodyParameter("CategoryType", "2");
		Answer refused = new Answer();
		HttpNewXutilsClientUtils.getSuperCategory(context, forged, refused);
		response = refused.get();
		assertEquals(-1, response.code);
		assertEquals("签名错误", response.message);
	}

	/** The store client asks for an SMS code; the server makes it, and only that code registers the phone. */
	@Test
	public void smsCodeIsMadeByTheServer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
		Answer sent = new Answer();
		HttpNewStoreClientUtils.getVCode(context, signed(context, "mobile", phone), sent);
		assertEquals(0, sent.get().code);
		String code = Backend.lastSmsCode(phone);
		assertTrue(code, code.matches("\\d{6}"));

		String wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码错误", register(phone, wrong).message);
		assertEquals(0, register(phone, code).code);
		signIn(phone, "abc789");
	}

	/** RegisterActivity's request: password DES-encrypted twice over, the code as typed. */
	private static ResponseNew register(String phone, String code) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String password = EncryptUtil.encryptDES("abc789");
		Answer answer = new Answer();
		HttpNewXutilsClientUtils.toRegister(context, signed(context, "mobile", phone, "code", code, "nickName", "新用户",
				"password", password, "passwordtwo", password, "ParentId", "", "idNumber", ""), answer);
		return answer.get();
	}
}
