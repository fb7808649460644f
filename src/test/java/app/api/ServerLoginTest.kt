package app.api

import app.database.FormDatabase
import com.elnotor.formbay.models.Token
import com.elnotor.formbay.models.UserDetail
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import server.FormbayBackend
import java.io.File

/**
 * Login against the backend stand-in, read as the app reads it. Interim: the app's own client
 * (app.api2.FormbayApiClient, LoginJob) is not in the build yet, so these calls go out by plain OkHttp.
 */
@RunWith(RobolectricTestRunner::class)
class ServerLoginTest {
    private lateinit var backend: FormbayBackend
    private lateinit var base: String
    private val http = OkHttpClient()

    @Before
    fun start() {
        backend = FormbayBackend(File("stubs/server/seed.json").readText())
        backend.start(0)
        base = "http://127.0.0.1:${backend.port()}${FormbayBackend.PREFIX}"
    }

    @After
    fun stop() = backend.stop()

    private fun token(password: String): okhttp3.Response = http.newCall(Request.Builder().url(base + "token")
        .post(FormBody.Builder().add("grant_type", "password").add("username", "installer1").add("password", password).build())
        .build()).execute()

    @Test
    fun wrongPasswordGivesTheServersMessage() {
        val raw = token("not-the-password")
        val parser = ErrorAlertParser()
        parser.showErrorMessage(Response.error<Any>(raw.body()!!, raw))
        assertEquals(400, raw.code())
        assertEquals("The user name or password is incorrect.", parser.errorMessage)
    }

    @Test
    fun tokenOpensTheInstallersDetailsWhichAreStored() {
        val token = Gson().fromJson(token("Solar#2024").body()!!.string(), Token::class.java)
        assertEquals("101", token.userId)
        val unauthorised = http.newCall(Request.Builder().url(base + "inst_details?user_id=101").build()).execute()
        assertEquals(401, unauthorised.code())
        val body = http.newCall(Request.Builder().url(base + "inst_details?user_id=101")
            .header("Authorization", "Bearer " + token.accessToken).build()).execute().body()!!.string()
        val detail = Gson().fromJson(body, UserDetail::class.java)
        detail.setUserName("installer1")
        val database = FormDatabase(RuntimeEnvironment.getApplication())
        database.open(false)
        detail.save(database.db)
        val stored = UserDetail.getDetail(database.db, "installer1")
        database.close()
        assertEquals("sam.rivers@example.com", stored!!.email)
    }
}
