/*
 * Builds OkHttp client builders for API calls in two variants. Both share 60-second connect, read
 * and write timeouts and an interceptor that stamps every request with an optional bearer token
 * and a set of device headers. getUnsafeOkHttpClient installs a trust manager and hostname
 * verifier that accept any certificate chain and any host. getSafeOkHttpClient takes its trust
 * from one CA loaded by createSslContext and limits connections to TLS 1.2 with a fixed cipher
 * list. Both read static state that the constructor sets, so an instance must exist before a safe
 * builder is made or any request runs.
 */
package app.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.elnotor.formbay.R;
import com.elnotor.formbay.app.FormBayApplication;

import api.FormBayApi;

import app.photo.RootDetector;
import app.photo.OsInfo;
import app.photo.DeviceInfo;
import app.photo.CertStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public  class  HttpClientFactory{

    /**
     * Set by the constructor and read by the static helpers; each new instance overwrites both
     * fields for the whole class.
     */
    private static Context appContext;
    private static  OsInfo osInfo;

    /**
     * Creating an instance does nothing except seed the static context and OS info that the
     * builders and interceptors need.
     */
    public HttpClientFactory(Context context) {
        appContext=context;
        osInfo = new OsInfo();
    }

    /**
     * Returns a builder whose TLS layer accepts every server chain, since both check methods
     * return without throwing, and every hostname, through acceptAnyHostname. Any exception during
     * setup is rethrown wrapped in a RuntimeException.
     */
    @SuppressLint("TrustAllX509TrustManager")
    @NonNull
    public static OkHttpClient.Builder getUnsafeOkHttpClient(String token, boolean  _ignoreCert) {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @NonNull
                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the single anonymous
            // manager is the only trust source.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());

            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // The interceptor runs for each request sent through the built client, so appContext
            // and osInfo are read at request time, not here.
            builder.addInterceptor(chain -> proceedUnsafe(_ignoreCert, token, chain));
            // OkHttp needs the trust manager alongside the socket factory; the cast picks the one
            // anonymous manager created above.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);

            builder.hostnameVerifier((hostname, session) -> acceptAnyHostname(hostname, session));

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same timeouts and header interceptor, but trust comes from the CA that
     * createSslContext loads for the given environment.
     */
    public static OkHttpClient.Builder getSafeOkHttpClient(String token, boolean  _ignoreCert, String environment) {
        try {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            // createSslContext runs once per builder, so its file check and any certificate
            // download happen when the builder is made, not per request.
            builder.sslSocketFactory(createSslContext(appContext, environment).getSocketFactory());
            builder.addInterceptor(chain -> proceedSafe(_ignoreCert, token, chain));

            // Restricts the MODERN_TLS base to TLS 1.2 and the listed suites; OkHttp enables only
            // those the socket supports, and a server offering nothing in this set fails the
            // handshake.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2)
                            .cipherSuites(
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA256,
                                        CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA256,
                                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256
                            ).build();

                // Replacing the spec list drops OkHttp's default cleartext spec, so plain http
                // URLs are refused by this client.
                builder.connectionSpecs(Collections.singletonList(spec));

            return builder;
        } catch (Exception _ex) {
            throw new RuntimeException(_ex);
        }
    }

    /**
     * Delegates to the API singleton with the constant 175; createSslContext calls it when no
     * stored certificate file exists yet.
     */
    static void downloadCertificate(Context context, String environment ) {
        FormBayApi.getInstance().DownLoadCert(context, 175L, environment);
    }

    private static String getDeviceId() {
        // Reads the platform ANDROID_ID through the application context's content resolver.
        return Settings.Secure.getString(appContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getAppVersion(){
        // Both version strings come from string resources and get an 'android_' prefix, e.g. a
        // resource value 5 gives 'android_5'.
        return "android_" +  appContext.getResources().getString(R.string.app_version);
    }

    private static String getBuildNumber(){
        return "android_" +  appContext.getResources().getString(R.string.build_number);
    }

    /**
     * Appends the device headers to each outgoing request. Each Build field that is null or empty
     * is sent as 'UnKnown', so the server still receives that header name.
     */
    private static void addHeaders(Request.Builder request)
    {
        request.addHeader("App-Version", getAppVersion());
        request.addHeader  ("Systemname", "Android"  );
        request.addHeader   ("Build-Number", getBuildNumber());
        // osInfo is null until an instance has been constructed, so this line needs the
        // constructor to have run.
        request.addHeader ("Systemversion",    osInfo.osName());
        String specs = DeviceInfo.getDeviceName();
        // An empty or null device name also leaves out Deviceid entirely, not just the real model
        // value.
        if ((specs != null) &&!specs.equalsIgnoreCase(""))
        {
            request.addHeader("Devicemodel", DeviceInfo.getDeviceName());
            request.addHeader("Deviceid", getDeviceId());
        }else{
            request.addHeader("Devicemodel", "UnKnown");
        }
        // specs is reused for each Build field in turn, each mapped to its own prefixed header
        // name.
        specs = Build.BRAND;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"model", specs);
        }else{
            request.addHeader("Formbay"+"model", "UnKnown");
        }

        specs = Build.BOARD;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"board", specs);
        }else{
            request.addHeader("Formbay"+"board", "UnKnown");
        }
        specs = Build.BOOTLOADER;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"bootloader", specs);
        }else{
            request.addHeader("Formbay"+"bootloader", "UnKnown");
        }
        specs = Build.DEVICE;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"device", specs);
        }else{
            request.addHeader("Formbay"+"device", "UnKnown");
        }
        specs = Build.HARDWARE;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"hardware", specs);
        }else{
            request.addHeader("Formbay"+"hardware", "UnKnown");
        }
        specs = Build.HOST;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"host", specs);
        }else{
            request.addHeader("Formbay"+"host", "UnKnown");
        }
        specs = Build.ID;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"id", specs);
        }else{
            request.addHeader("Formbay"+"id", "UnKnown");
        }
        specs = Build.MANUFACTURER;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"manufacturer", specs);
        }else{
            request.addHeader("Formbay"+"manufacturer", "UnKnown");
        }
        specs = Build.PRODUCT;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"product", specs);
        }else{
            request.addHeader("Formbay"+"product", "UnKnown");
        }
        specs = Build.SERIAL;
        if(specs !=null && !specs.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"serial", specs);
        }else{
            request.addHeader("Formbay"+"serial", "UnKnown");
        }
        // Whatever string the static x field holds is sent under both longitude header names, and
        // y likewise under both latitude names; null or empty becomes 'UnKnown'.
        String Data_DeviceLongitudeTemp  = FormBayApplication.x;
        if(Data_DeviceLongitudeTemp!=null && !Data_DeviceLongitudeTemp.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"longitude", Data_DeviceLongitudeTemp);
            request.addHeader("Longitude", Data_DeviceLongitudeTemp);
        }else{

            request.addHeader("Formbay"+"longitude", "UnKnown");
            request.addHeader("Longitude","UnKnown");
        }
        String Data_DeviceLatitudeTemp  = FormBayApplication.y;
        if(Data_DeviceLatitudeTemp!=null && !Data_DeviceLatitudeTemp.equalsIgnoreCase("")){
            request.addHeader("Formbay"+"latitude", Data_DeviceLatitudeTemp);
            request.addHeader("Latitude", Data_DeviceLatitudeTemp);
        }else{
            request.addHeader("Formbay"+"latitude", "UnKnown");
            request.addHeader("Latitude","UnKnown");
        }

        // Any exception from the root check is swallowed, so the request still goes out, only
        // without a Devicejailbroken header.
        try {
            RootDetector detector = RootDetector.getInstance();
            // The check is rerun on every request before its result is read.
            detector.checkDeivceIsRooted();
            if(detector.isDeviceRooted()) {
                request.addHeader("Devicejailbroken", "1");
            }else{
                request.addHeader("Devicejailbroken", "0");
            }

        }catch (Exception e)
        {
        }
    }

    /**
     * With ignoreCert true the request keeps its own headers and gets no Authorization or Accept;
     * otherwise header() replaces both, e.g. token abc gives 'Bearer abc'. Device headers are
     * appended in both cases before the chain proceeds.
     */
    private static Response proceedSafe( boolean ignoreCert, String token, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder;
        if(ignoreCert)
            requestBuilder = original.newBuilder();
        else
            requestBuilder = original.newBuilder()
                    .header("Authorization", "Bearer " +token)
                    .header("Accept", "application/json");

        addHeaders(requestBuilder);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Same steps as proceedSafe; the two differ only in which builder registers them as
     * interceptor.
     */
    private static Response proceedUnsafe(boolean ignoreCert, String token, Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder ;
        if(ignoreCert)
            requestBuilder = original.newBuilder();
        else
            requestBuilder = original.newBuilder()
                    .header("Authorization", "Bearer " +token)
                    .header("Accept", "application/json");

        addHeaders(requestBuilder);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Serves as the hostname verifier: it returns true for every host, so the certificate's name
     * is never compared with the URL.
     */
    private static boolean acceptAnyHostname(String hostname, SSLSession session) {
        return true;
    }

    /**
     * Builds a TLS context whose only trust anchor is one X.509 certificate for the environment,
     * stored in CertStorage's directory as environment_cert.crt, e.g. 'demo' gives demo_cert.crt.
     */
    private static SSLContext createSslContext(Context context, String environment) throws IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        Certificate ca;
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = null;
        String certName = environment+"_cert";
        // An empty environment yields just '_cert', which becomes production_cert.
        if(certName.equals("_cert")){
            certName = "production"+certName ;
        }
        File certFile = new File(CertStorage.INSTANCE.createFileCertDir(context), certName+".crt");
        try {
        // First use: parse the bundled raw certificate for demo, test or any other value, then
        // start the download; this context still uses the bundled stream opened here.
        if(!certFile.exists()){
            // no stored certificate yet: use the bundled one and download it
            if(environment.equalsIgnoreCase("demo"))
                caInput = context.getResources().openRawResource(R.raw.cert_demo);
            else if(environment.equalsIgnoreCase("test"))
                caInput = context.getResources().openRawResource(R.raw.cert_test);
            else
                caInput = context.getResources().openRawResource(R.raw.cert_production);
            downloadCertificate(context, environment);
        }else{
            // Once the file exists, every branch opens that same file whatever the environment.
            if(environment.equalsIgnoreCase("demo"))
                caInput = new FileInputStream(certFile.toString());
            else if(environment.equalsIgnoreCase("test"))
                caInput = new FileInputStream(certFile.toString());
            else if(environment.isEmpty())
                caInput = new FileInputStream(certFile.toString());
            else
                caInput = new FileInputStream(certFile.toString());
        }
        // Only the first certificate in the stream is parsed; the finally closes the stream even
        // when parsing throws.
        ca = cf.generateCertificate(caInput);
        } finally {
            if (caInput != null) caInput.close();
        }
// Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) creates an empty keystore so the single CA can be added under the alias
        // 'ca'.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The resulting trust managers accept only chains that lead to that one CA, replacing the
        // system roots for this client.
        tmf.init(keyStore);
// Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers means no client certificate; a null SecureRandom uses the default
        // source.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }

}
