package de.selbevia.auth.misc

import android.content.Context
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The trust manager of non-release builds (RestClientFactory): a server is trusted when the
 * platform's trust store accepts its chain, or else when it is issued by a CA certificate that
 * is installed on the device (the device CA store, which includes user-added CAs, as test and QA
 * servers use). Client checks go to the platform trust manager.
 */
class AmbossTestServerTrustManager(context: Context) : X509TrustManager {

    private val platformTrustManager: X509TrustManager = trustManagerFor(null)

    private val deviceCaTrustManager: X509TrustManager? = try {
        trustManagerFor(KeyStore.getInstance("AndroidCAStore").apply { load(null) })
    } catch (e: Exception) {
        // No device CA store on this platform: the platform trust store alone decides.
        null
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        platformTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            platformTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            val deviceCas = deviceCaTrustManager ?: throw e
            deviceCas.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        platformTrustManager.acceptedIssuers + (deviceCaTrustManager?.acceptedIssuers ?: emptyArray())

    private fun trustManagerFor(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
