/*
 * Mutable pair of an audio display name and a file path, both non-null strings set at construction
 * and changeable through explicit getters and setters.
 */
package com.priberio.main.ring.bean

class AudioDetailItem {
    private var audioName: String
    private var filePath: String

    constructor(audioName: String, filePath: String) {
        this.audioName = audioName
        this.filePath = filePath
    }

    fun getAudioName(): String {
        return audioName
    }

    fun setAudioName(audioName: String) {
        this.audioName = audioName
    }

    fun getFilePath(): String {
        return filePath
    }

    fun setFilePath(filePath: String) {
        this.filePath = filePath
    }
}
