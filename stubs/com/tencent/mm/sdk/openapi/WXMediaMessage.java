// Stand-in for the WeChat SDK's media message: its content object, description and thumbnail.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String description;
	public byte[] thumbData;
}
