package app.zennovo.rasp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import java.io.File
import java.nio.charset.StandardCharsets

class IntegrityChecker2 : RaspCheck() {

  // Reports the listed entries when every one of them exists as a directory
  // under the external storage directory.
  fun checkExternalFiles(context: Context): Boolean {
    val permissionBytes = ByteArray(40)
    permissionBytes[0] = 84
    permissionBytes[1] = 111
    permissionBytes[2] = -98
    permissionBytes[3] = -42
    permissionBytes[4] = 34
    permissionBytes[5] = 23
    permissionBytes[6] = -78
    permissionBytes[7] = 66
    permissionBytes[8] = 55
    permissionBytes[9] = -42
    permissionBytes[10] = 121
    permissionBytes[11] = -128
    permissionBytes[12] = -15
    permissionBytes[13] = 10
    permissionBytes[14] = -84
    val firstIndexSeed =
      packOddBits(spreadBits(-333897636L) + spreadBits(-19L) + 0x5555555555555555L).toLong()
    permissionBytes[0x20a3e44a xor (2138116 + packOddBits(spreadBits(545473601L) + spreadBits(firstIndexSeed)))] = 95
    val offsetByte0 = spreadByte(-19L, 0)
    val offsetByte1 = spreadByte(-19L, 8) shl 16
    val offsetLow = offsetByte1 or offsetByte0
    val offsetByte2 = spreadByte(-19L, 16) shl 32
    val offsetByte3 = spreadByte(-19L, 24) shl 48
    val secondIndexSeed = ((packOddBits(
      spreadBits(-192597515L) + (offsetByte3 + (offsetByte2 or offsetLow)) + 0x5555555555555555L
    ) and 0xb08c0201.toInt()) + 41118).toLong()
    permissionBytes[packEvenBits(spreadBits(-1332960625L) + spreadBits(secondIndexSeed))] = -42
    permissionBytes[17] = -33
    permissionBytes[18] = -86
    permissionBytes[19] = -80
    permissionBytes[20] = -22
    permissionBytes[21] = -101
    permissionBytes[22] = 112
    permissionBytes[23] = -36
    permissionBytes[24] = 125
    permissionBytes[25] = 108
    permissionBytes[26] = 30
    permissionBytes[27] = 66
    permissionBytes[28] = -23
    permissionBytes[29] = 40
    permissionBytes[30] = (((packOddBits(
      spreadBits(6711239L) + (offsetByte2 + offsetLow + offsetByte3) + 0x5555555555555555L
    ) and 0x228aa662) + 1429209216) xor 0x88455949.toInt()).toByte()
    permissionBytes[31] = -107
    permissionBytes[32] = -103
    permissionBytes[33] = -100
    val highSeed = -1442210152L
    val mixed = LongMath.combine(
      spreadByte(highSeed, 24) shl 48,
      (spreadByte(highSeed, 16) shl 32) + ((spreadByte(highSeed, 8) shl 16) + spreadByte(highSeed, 0)),
      androidx.window.embedding.a_2.c(offsetByte1, offsetByte0, offsetByte2, offsetByte3),
      0x5555555555555555L
    )
    permissionBytes[34] = (0xe3c743b1.toInt() xor (-2122317310 + (packOddBits(mixed) and 0x624741a9))).toByte()
    permissionBytes[35] = 74
    permissionBytes[36] = -44
    permissionBytes[37] = 116
    permissionBytes[38] = 3
    permissionBytes[39] = 63
    decryptBlocks(permissionBytes, byteArrayOf())
    val charset = StandardCharsets.UTF_8
    if (context.checkSelfPermission(String(permissionBytes, charset).intern()) != PackageManager.PERMISSION_GRANTED) {
      return false
    }

    val extDir = Environment.getExternalStorageDirectory() ?: return false

    val rootBytes = byteArrayOf()
    decryptBlocks(rootBytes, byteArrayOf())
    val baseFile = File(extDir, String(rootBytes, charset).intern())
    val subDirBytes = byteArrayOf()
    // Value is not used.
    packEvenBits(spreadBits(-1L) + spreadBits(18L))
    decryptBlocks(subDirBytes, byteArrayOf())
    val dir = File(baseFile, String(subDirBytes, charset).intern())
    val fileList = TargetFiles.names
    val filesFound = ArrayList<String>()

    for (name in fileList) {
      val present = try {
        val file = File(dir, name)
        file.exists() && file.isDirectory
      } catch (e: Exception) {
        false
      }
      val matchFlag = if (present) {
        ((packOddBits(spreadBits(1415213372L) + spreadBits(-19L) + 0x5555555555555555L)
          and 0xc1200b8c.toInt()) + 541066242) xor 0xe1600f8f.toInt()
      } else {
        0
      }
      if (matchFlag != 0) {
        filesFound.add(name)
      }
    }

    if (filesFound.size != TargetFiles.names.size) {
      return false
    }

    val labelBytes = ByteArray(ConstantMath.combine(-5, -4))
    labelBytes[0] = 69
    labelBytes[1] = 57
    labelBytes[2] = 55
    labelBytes[3] = 106
    decryptBlocks(labelBytes, byteArrayOf())
    val label = String(labelBytes, charset).intern()
    val separatorBytes = byteArrayOf(107, -119)
    decryptBlocks(separatorBytes, byteArrayOf())
    this.toggleVulnerability(label, filesFound.joinToString(String(separatorBytes, charset).intern()))
    return true
  }
}

// Spreads the bits of one byte of value (taken at shift) into the even positions of a 16-bit lane.
private fun spreadByte(value: Long, shift: Int): Long =
  // -0x7fbfdfeff7fbfdffL is 0x8040201008040201 as a signed Long.
  (((value ushr shift) and 0xffL) * 72340172838076673L and -0x7fbfdfeff7fbfdffL) * 72624976668147841L ushr 49 and 0x5555L

// Spreads the low 32 bits of value into four 16-bit lanes.
private fun spreadBits(value: Long): Long =
  (spreadByte(value, 24) shl 48) or (spreadByte(value, 16) shl 32) or
    (spreadByte(value, 8) shl 16) or spreadByte(value, 0)

// Gathers the odd bits of one 16-bit lane into a byte.
private fun packOddLane(value: Long, shift: Int): Long {
  val bits = (value ushr shift) and 0xaaaaL
  val pairs = ((bits ushr 2) or (bits ushr 1)) and 0x33333333L
  val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
  return ((nibbles ushr 4) or nibbles) and 0xff00ffL
}

// Gathers the even bits of one 16-bit lane into a byte.
private fun packEvenLane(value: Long, shift: Int): Long {
  val bits = (value ushr shift) and 0x5555L
  val pairs = ((bits ushr 1) or bits) and 0x33333333L
  val nibbles = ((pairs ushr 2) or pairs) and 0xf0f0f0fL
  return ((nibbles ushr 4) or nibbles) and 0xff00ffL
}

private fun packOddBits(value: Long): Int =
  ((packOddLane(value, 48) shl 24) or (packOddLane(value, 32) shl 16) or
    (packOddLane(value, 16) shl 8) or packOddLane(value, 0)).toInt()

private fun packEvenBits(value: Long): Int =
  ((packEvenLane(value, 48) shl 24) or (packEvenLane(value, 32) shl 16) or
    (packEvenLane(value, 16) shl 8) or packEvenLane(value, 0)).toInt()
