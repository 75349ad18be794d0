package app.zennovo.rasp

/** One entry of a RaspEntryList, as RaspEntryList.readConfig reads it from a Parcel. */
data class RaspConfigEntry(val id: String, val name: String, val type: EncodedString, val value: String)
