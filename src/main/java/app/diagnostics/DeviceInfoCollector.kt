/*
 * Builds a plain-text diagnostic report of the device: build properties, the package name, memory
 * from three sources, internal disk space, display state and an optional stack trace.
 * getDeviceInformationString writes each line to a PrintStream over an in-memory buffer and calls
 * the private print helpers in a fixed order. Each helper catches and logs its own errors, so a
 * failing section is left out or replaced by a placeholder without stopping the rest. The buffer
 * is then decoded as UTF-8 and returned.
 */
package app.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Environment
import android.os.StatFs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.charset.StandardCharsets

internal object DeviceInfoCollector {

    /**
     * The use blocks close both streams before the buffer is read, which flushes the PrintStream;
     * a closed ByteArrayOutputStream can still be read. If anything outside the helpers throws, a
     * warning is logged and the lines written so far are still returned.
     */
    fun getDeviceInformationString(context: Context?, throwable: Throwable?): String {
        val out = ByteArrayOutputStream()
        try {
            out.use {
                PrintStream(it).use { printStream: PrintStream ->
                    printStream.println("Product: ${Build.PRODUCT}")
                    printStream.println("CPU_ABI: ${Build.CPU_ABI}")
                    printStream.println("TAGS: ${Build.TAGS}")
                    printStream.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE)
                    printStream.println("MODEL: ${Build.MODEL}")
                    printStream.println("SDK: " + Build.VERSION.SDK_INT)
                    printStream.println("VERSION.RELEASE: " + Build.VERSION.RELEASE)
                    printStream.println("DEVICE: ${Build.DEVICE}")
                    printStream.println("DISPLAY: ${Build.DISPLAY}")
                    printStream.println("BRAND: ${Build.BRAND}")
                    printStream.println("BOARD: ${Build.BOARD}")
                    printStream.println("FINGERPRINT: ${Build.FINGERPRINT}")
                    // The package line is written only when a context is given and
                    // StringUtil.isNotEmpty accepts its package name.
                    if (context != null && StringUtil.isNotEmpty(context.packageName)) {
                        printStream.println("PACKAGE: ${context.packageName}")
                    }
                    printStream.println("ID: ${Build.ID}")
                    printStream.println("MANUFACTURER: ${Build.MANUFACTURER}")
                    printStream.println("USER: ${Build.USER}")
                    printRuntimeMemory(printStream)
                    printMemoryInfo(context, printStream)
                    printDebugMemoryInfo(printStream)
                    printDiskInfo(printStream)
                    printDisplayInfo(context, printStream)
                    // This call comes last so that the stack trace follows all device lines.
                    // Nothing is printed when throwable is null.
                    printThrowable(throwable, printStream)
                }
            }
        } catch (e: Exception) {
            getLogger().w("[DeviceInfo] getDeviceInformationString error occur", e)
        }

        return out.toByteArray().toString(StandardCharsets.UTF_8)
    }

    private fun printThrowable(throwable: Throwable?, printStream: PrintStream) {
        throwable?.printStackTrace(printStream)
    }

    private fun printDisplayInfo(context: Context?, printStream: PrintStream) {
        context?.let {
            printStream.println("[Display] " + DisplayInfoCollector.collectDisplayInfo(context))
        }
    }

    private fun printDiskInfo(printStream: PrintStream) {
        try {
            val dataDirectory: File? = Environment.getDataDirectory()
            if (dataDirectory == null) {
                printStream.println("[DiskInfo." + "Internal Disk" + "] No information")
            } else {
                val statFs = StatFs(dataDirectory.path)
                // StatFs reports Int counts, and widening them to Long before multiplying keeps
                // the byte totals from overflowing. With 4096-byte blocks, 1,000,000 total and
                // 250,000 available, the line shows total 4,096,000,000 / 1024 = 4,000,000 kB,
                // used 3,000,000 kB and free 1,000,000 kB.
                val blockSize: Long = statFs.blockSize.toLong()
                val totalBlocks: Long = statFs.blockCount.toLong()
                val availableBlocks: Long = statFs.availableBlocks.toLong()
                printStream.println(
                    "[DiskInfo." + "Internal Disk" + "] total: " + totalBlocks * blockSize / 1024 + "kB" +
                        ", used: " + (totalBlocks - availableBlocks) * blockSize / 1024 + "kB" +
                        ", free: " + availableBlocks * blockSize / 1024 + "kB",
                )
            }
        } catch (e: Throwable) {
            getLogger().w("printDiskInfo error occur", e)
            // Unlike the memory helpers, this helper still prints a placeholder line for the disk
            // section when it fails.
            printStream.println("[DiskInfo] " + "Internal Disk" + " No information")
        }
    }

    private fun printDebugMemoryInfo(printStream: PrintStream) {
        try {
            val memoryInfo = Debug.MemoryInfo()
            // getMemoryInfo fills the passed object in place. Its Pss and dirty fields are already
            // in kB, so no division is applied.
            Debug.getMemoryInfo(memoryInfo)
            printStream.println(
                "[Debug.MemoryInfo] dalvikPss: " + memoryInfo.dalvikPss + "kB" +
                    ", dalvikPrivateDirty: " + memoryInfo.dalvikPrivateDirty + "kB" +
                    ", dalvikSharedDirty: " + memoryInfo.dalvikSharedDirty + "kB" +
                    ", nativePss: " + memoryInfo.nativePss + "kB" +
                    ", nativePrivateDirty: " + memoryInfo.nativePrivateDirty + "kB" +
                    ", nativeSharedDirty: " + memoryInfo.nativeSharedDirty + "kB" +
                    ", otherPss: " + memoryInfo.otherPss + "kB" +
                    ", otherPrivateDirty: " + memoryInfo.otherPrivateDirty + "kB" +
                    ", otherSharedDirty: " + memoryInfo.otherSharedDirty + "kB",
            )
        } catch (e: Throwable) {
            getLogger().w("printDebugMemoryInfo error occur", e)
        }
    }

    private fun printMemoryInfo(context: Context?, printStream: PrintStream) {
        try {
            // With a null context the ?. call and the nullable cast give null, so the "No
            // Information" line is printed.
            val am: ActivityManager? = context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

            if (am == null) {
                printStream.println("[MemoryInfo] No Information")
            } else {
                val mem = ActivityManager.MemoryInfo()
                am.getMemoryInfo(mem)
                // availMem is in bytes, and dividing by 1024 before toInt keeps the kB value
                // within Int range. For example, 3,221,225,472 bytes becomes 3,145,728 kB.
                printStream.println(
                    "[MemoryInfo] availMem: " + (mem.availMem / 1024).toInt() + "kB" +
                        ", lowMemory: " + mem.lowMemory,
                )
            }
        } catch (e: Throwable) {
            getLogger().w("printMemoryInfo error occur", e)
        }
    }

    private fun printRuntimeMemory(printStream: PrintStream) {
        try {
            // Runtime reports bytes, which are shown in kB: a total of 8,388,608 and free of
            // 2,097,152 give 8192 kB and 2048 kB. The used value is read again through
            // getUsedRuntimeMemory, so it can differ slightly from total minus free if the heap
            // changes between reads.
            val total = (getTotalRuntimeMemory() / 1024).toInt()
            val free = (getFreeRuntimeMemory() / 1024).toInt()
            printStream.println(
                "[Runtime memory] total: " + total + "kB" +
                    ", used: " + (getUsedRuntimeMemory() / 1024).toInt() + "kB" +
                    ", free: " + free + "kB",
            )
        } catch (e: Throwable) {
            getLogger().w("printRuntimeMemory error occur", e)
        }
    }

    private fun getFreeRuntimeMemory(): Long {
        return Runtime.getRuntime().freeMemory()
    }

    private fun getTotalRuntimeMemory(): Long {
        return Runtime.getRuntime().totalMemory()
    }

    private fun getUsedRuntimeMemory(): Long {
        return getTotalRuntimeMemory() - getFreeRuntimeMemory()
    }
}
