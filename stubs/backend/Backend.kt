// Stand-in for the Londris backend, on localhost:8080.
package backend

import com.sun.net.httpserver.*
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

private val tokens = mutableSetOf<String>()

val server: HttpServer by lazy {
    HttpServer.create(InetSocketAddress("localhost", 8080), 0).apply { createContext("/", ::answer); start() }
}

private fun answer(exchange: HttpExchange) = with(exchange) {
    val path = requestURI.path
    val orders by lazy { File("stubs/orders.json").readText() }
    val id = path.removeSurrounding("/orders/", "/invoice")
    val file = File("stubs" + if (id == path) path else "/invoices/$id.pdf")
    val (code, body) = when {
        path == "/signin" -> 200 to UUID.randomUUID().toString().also { tokens += it }
        path.startsWith("/invoices/") && file.isFile -> 200 to file.readBytes()
        requestHeaders.getFirst("Authorization") !in tokens -> 401 to "{}"
        path == "/orders" -> 200 to orders
        "\"id\": $id," !in orders -> 404 to "{}"
        else -> 200 to "{\"url\": ${if (file.isFile) "\"http://localhost:8080/invoices/$id.pdf\"" else null}}"
    }
    sendResponseHeaders(code, 0)
    responseBody.write(body as? ByteArray ?: "$body".toByteArray())
    close()
}
