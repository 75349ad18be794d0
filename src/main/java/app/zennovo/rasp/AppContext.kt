package app.zennovo.rasp

/** What RaspConfig4's factory takes from the runtime: the app's info and the store. */
class AppContext(@JvmField val info: AppInfo, @JvmField val secureStore: SecureStore)
