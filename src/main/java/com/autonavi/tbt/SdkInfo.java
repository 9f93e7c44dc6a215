/*
 * Value object made only through its Builder. Product, version and sdkName are required, and
 * device is optional. build() checks them before the private constructor copies all four, and
 * XInfoHeader then reads the fields directly.
 */
package com.autonavi.tbt;

/**
 * What the SDK tells the server about itself: product, version, name and device.
 */
public class SdkInfo
{
  String product;
  String version;
  String sdkName;
  String device;

  private SdkInfo(Builder builder)
  {
    this.product = builder.product;
    this.version = builder.version;
    this.sdkName = builder.sdkName;
    this.device = builder.device;
  }

  public static class Builder
  {
    String product;
    String version;
    String sdkName;
    String device;

    public Builder(String product, String version, String sdkName)
    {
      this.product = product;
      this.version = version;
      this.sdkName = sdkName;
    }

    public Builder setDevice(String device)
    {
      this.device = device;
      return this;
    }

    public SdkInfo build() throws NetworkException
    {
      // device is not checked, so a builder without setDevice produces "device=null" in X-INFO.
      if (this.product == null || this.version == null || this.sdkName == null) {
        throw new NetworkException("sdk info is incomplete");
      }
      return new SdkInfo(this);
    }
  }
}
