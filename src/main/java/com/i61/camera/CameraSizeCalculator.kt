package com.i61.camera

internal class CameraSizeCalculator(private val sizes: Array<CameraSize>) {

    // Smallest size (by area) that contains the target; falls back to the largest size.
    fun findClosestSizeContainingTarget(target: CameraSize): CameraSize {
        // Sorts the caller's array in place. last() is the fallback and throws
        // NoSuchElementException on an empty array.
        sizes.sort()

        var closest = sizes.last()
        var minArea = Int.MAX_VALUE
        for (size in sizes) {
            if (size.width >= target.width && size.height >= target.height && size.area() < minArea) {
                minArea = size.area()
                closest = size
            }
        }
        return closest
    }

}
