/*
 * Stand-ins for the app's backend and for Google's geocoder, which can't be had here: small
 * servers on this machine, on the JDK's com.sun.net.httpserver, answering from stubs/data.json and
 * serving the pictures in stubs/pictures.
 */
package com.selmenix.stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.net.ssl.SSLContext

/**
 * Answers geocode requests from the places in stubs/data.json instead of geocoding them, and reads
 * only the address argument, so a request without a key is answered, where Google's Geocoding API
 * returns REQUEST_DENIED; each result carries only formatted_address and geometry.location, with
 * none of the other fields Google sends.
 */
object StubServers {
    /** The port of base_url in res/values/strings.xml. */
    const val BACKEND_PORT = 8089

    /** The geocoder's URL names no port; the hosts file maps its host to this machine. */
    const val GEOCODER_PORT = 443

    private val stubs = File(System.getProperty("stubs.dir", "stubs"))
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val data = json.fromJson(File(stubs, "data.json").readText()) as Map<String, List<Map<String, Any>>>
    private val places = data.getValue("places")
    private val films = data.getValue("films")
    private val snapshots = data.getValue("snapshots")

    private var started = false

    /** Starts both servers once; a server that another copy of this class already runs is kept. */
    @Synchronized
    fun start() {
        if (started) return
        started = true
        val loopback = InetAddress.getLoopbackAddress()
        bind {
            HttpServer.create(InetSocketAddress(loopback, BACKEND_PORT), 0).apply {
                createContext("/") { exchange -> backend(exchange) }
                executor = null
                start()
            }
        }
        bind {
            HttpsServer.create(InetSocketAddress(loopback, GEOCODER_PORT), 0).apply {
                httpsConfigurator = HttpsConfigurator(SSLContext.getDefault())
                createContext("/maps/api/geocode/json") { exchange -> geocoder(exchange) }
                start()
            }
        }
    }

    private fun bind(create: () -> Unit) {
        try {
            create()
        } catch (e: BindException) {
            // already served by a server that this JVM started from another class loader
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
            exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val parts = it.split('=', limit = 2)
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }

    private fun backend(exchange: HttpExchange) {
        val q = query(exchange)
        val lang = when (q["lang"]) { "0" -> "cs"; "2" -> "fr"; else -> "en" }
        val base = "http://${exchange.requestHeaders.getFirst("Host")}"
        val path = exchange.requestURI.path
        val body: Any? = when (path) {
            "/lokalita/mistajson" -> inBox(q).map { place ->
                mapOf("id" to id(place), "lat" to place["lat"], "long" to place["lng"],
                        "text" to text(place, lang), "count" to snapshotsOf("place", place).size)
            }
            "/lokalita/zaberyjson" -> inBox(q).map { place ->
                mapOf("id" to id(place), "lat" to place["lat"], "long" to place["lng"], "text" to text(place, lang),
                        "picture" to "$base/img/${place["picture"]}", "list" to filmsAt(place, lang, base))
            }
            "/lokalita/zobrazjson" -> byId(places, q)?.let { place ->
                val list = filmsAt(place, lang, base)
                mapOf("id" to id(place), "lat" to place["lat"], "long" to place["lng"],
                        "country" to text(place, lang, "country"), "adresa" to place["address"],
                        "picture" to "$base/img/${place["picture"]}", "count" to list.size, "list" to list)
            }
            "/film/zobrazjson" -> byId(films, q)?.let { film -> movieDetail(film, q, lang, base) }
            "/dilo/zobrazjson" -> films.filter { text(it, lang).contains(q["term"].orEmpty(), ignoreCase = true) }
                    .map { mapOf("id" to id(it), "name" to text(it, lang), "label" to text(it, lang),
                            "value" to text(it, lang), "url" to "$base/film/${id(it)}", "type" to 0) }
            else -> if (path.startsWith("/img/")) return picture(exchange, path.removePrefix("/img/")) else null
        }
        reply(exchange, body)
    }

    private fun geocoder(exchange: HttpExchange) {
        val address = query(exchange)["address"].orEmpty()
        // A place matches only when its stored address contains the query, ignoring case, so a
        // free-form address that Google would resolve gives ZERO_RESULTS here unless it is a
        // substring of an address in the data.
        val results = places.filter { address.isNotEmpty() && (it["address"] as String).contains(address, ignoreCase = true) }
                .map { mapOf("formatted_address" to it["address"],
                        "geometry" to mapOf("location" to mapOf("lat" to it["lat"], "lng" to it["lng"]))) }
        // An empty or missing address also gives ZERO_RESULTS here, where Google answers
        // INVALID_REQUEST.
        reply(exchange, mapOf("results" to results, "status" to if (results.isEmpty()) "ZERO_RESULTS" else "OK"))
    }

    private fun movieDetail(film: Map<String, Any>, q: Map<String, String>, lang: String, base: String): Map<String, Any?> {
        val selected = q["snapshot"]?.toLongOrNull()
        val count = (q["count"] ?: q["pocet"])?.toIntOrNull() ?: Int.MAX_VALUE
        val cover = "$base/img/${film["cover"]}"
        @Suppress("UNCHECKED_CAST")
        fun list(key: String) = (film[key] as? Map<String, List<String>>)?.get(lang) ?: film[key]
        return mapOf("id" to id(film), "heading" to text(film, lang), "original" to film["original"],
                "year" to film["year"], "length" to film["length"], "genres" to list("genres"),
                "countries" to list("countries"), "directors" to film["directors"], "actors" to film["actors"],
                "cover_url" to cover, "cover_small_url" to cover,
                "snapshots" to snapshotsOf("film", film)
                        .sortedBy { if (id(it) == selected) 0 else 1 }
                        .take(count)
                        .map { snapshot ->
                            val place = places.first { id(it) == (snapshot["place"] as Double).toLong() }
                            mapOf("id" to id(snapshot), "name" to text(snapshot, lang), "time" to snapshot["time"],
                                    "gps" to "${place["lat"]},${place["lng"]}", "text_gps" to place["address"],
                                    "snapshot_url" to "$base/img/${snapshot["frame"]}",
                                    "photo_url" to "$base/img/${snapshot["photo"]}")
                        })
    }

    private fun inBox(q: Map<String, String>): List<Map<String, Any>> {
        val (swY, swX, neY, neX) = listOf("swY", "swX", "neY", "neX").map { q[it]?.toDoubleOrNull() ?: return emptyList() }
        return places.filter { (it["lat"] as Double) in swY..neY && (it["lng"] as Double) in swX..neX }
    }

    private fun filmsAt(place: Map<String, Any>, lang: String, base: String) = snapshotsOf("place", place).map { snapshot ->
        val film = films.first { id(it) == (snapshot["film"] as Double).toLong() }
        mapOf("id" to id(film), "movie" to text(film, lang), "url" to "$base/film/${id(film)}?zaber=${id(snapshot)}")
    }

    private fun snapshotsOf(key: String, item: Map<String, Any>) =
            snapshots.filter { (it[key] as Double).toLong() == id(item) }

    private fun byId(items: List<Map<String, Any>>, q: Map<String, String>) =
            q["id"]?.toLongOrNull()?.let { wanted -> items.firstOrNull { id(it) == wanted } }

    private fun id(item: Map<String, Any>) = (item["id"] as Double).toLong()

    @Suppress("UNCHECKED_CAST")
    private fun text(item: Map<String, Any>, lang: String, key: String = "name") = (item[key] as Map<String, String>).getValue(lang)

    private fun picture(exchange: HttpExchange, name: String) {
        // A miniature is the same picture as the full one.
        val file = File(stubs, "pictures/" + name.replace("-miniature", ""))
        if (name.contains('/') || !file.isFile) return reply(exchange, null)
        exchange.responseHeaders.add("Content-Type", "image/png")
        send(exchange, 200, file.readBytes())
    }

    private fun reply(exchange: HttpExchange, body: Any?) {
        if (body == null) return send(exchange, 404, "{\"error\":\"not found\"}".toByteArray())
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        send(exchange, 200, json.toJson(body).toByteArray())
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
