/*
 * Empty FileProvider subclass that shares files through content URIs under its own class name.
 */
package com.elnotor.formbay.providers

import androidx.core.content.FileProvider

class DocumentScannerProvider : FileProvider()
