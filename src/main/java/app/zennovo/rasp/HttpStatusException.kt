package app.zennovo.rasp

import java.io.IOException

/** A response whose status code is not 2xx. */
class HttpStatusException(val statusCode: Int) : IOException("HTTP status $statusCode")
