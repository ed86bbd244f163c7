package app.cache.crypto

/** The index of the bundled demo data: the VINs of the demo vehicles, as the stub asset lists them. */
class StubIndex : ArrayList<String>()
