/*
 * Checks that ApiRequest joins the base address and the path into its url, and sends its
 * parameters only as one encrypted data field. The test decrypts that field itself with DES in CBC
 * mode, PKCS5 padding and DesEncryptor's key and iv, then reads the JSON inside.
 */
package com.valtatia.tzlib.network.factory

import android.app.Application
import com.valtatia.tzlib.util.DesEncryptor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64
import java.util.WeakHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestTest {
    @Test
    fun encryptedDataFieldCarriesTheParameters() {
        // String literal keys stay strongly reachable, so the weak map keeps its entries for the
        // whole test.
        val parameters = WeakHashMap<String, Any>()
        parameters["phone"] = "13800000000"
        parameters["page"] = 2
        val request = ApiRequest(parameters, "http://localhost/", "user/login")

        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(DesEncryptor.key.toByteArray()))
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(DesEncryptor.iv.toByteArray()))
        val data = request.params.urlParamsMap["data"]!!.single()
        val json = JSONObject(String(cipher.doFinal(Base64.getDecoder().decode(data))))

        assertEquals("http://localhost/user/login", request.url)
        assertEquals("13800000000", json.getString("phone"))
        assertEquals("2", json.getString("page"))
        // No plain parameter is sent beside the encrypted one.
        assertEquals(listOf("data"), request.params.urlParamsMap.keys.toList())
    }
}
