package fileio

import java.io.File

/**
 * The extension of this file (not including the dot).
 */
val File.extension: String
    get() = name.substringAfterLast('.', "")
