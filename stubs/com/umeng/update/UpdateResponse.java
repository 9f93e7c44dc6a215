// Stand-in for Umeng update's answer about a new version; "no update" comes without one.
package com.umeng.update;

public class UpdateResponse {
}
