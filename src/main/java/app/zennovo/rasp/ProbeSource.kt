package app.zennovo.rasp

/**
 * Where the device keeps the app's keys, as DeviceProbe finds it: no key store (or an error),
 * software, the trusted environment, StrongBox.
 */
enum class ProbeSource {
    FirstProbeSource,
    SecondProbeSource,
    ThirdProbeSource,
    FourthProbeSource,
}
