package app.zennovo.rasp

/** The key kind a RaspConfig3 holds; Default is the only one the project names. */
sealed class CipherKey {
    data object Default : CipherKey()
}
