/*
 * Declares no members, so implementing it adds a shared type but no behavior.
 */
package com.i61.aiutil.entity.inter

interface IVideoSource {
}
