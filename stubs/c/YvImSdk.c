/* Stand-in for the Yunva voice SDK's native library: an empty library, since the Java side
   (com.yunva.im.sdk.lib.YvLoginInit) does everything. It exists only so loadLibrary succeeds. */
