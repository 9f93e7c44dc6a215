package com.autonavi.tbt;

/**
 * What the SDK tells the server about itself: product, version, name and device.
 */
public class u
{
  String a;
  String b;
  String c;
  String d;

  private u(a builder)
  {
    this.a = builder.a;
    this.b = builder.b;
    this.c = builder.c;
    this.d = builder.d;
  }

  public static class a
  {
    String a;
    String b;
    String c;
    String d;

    public a(String product, String version, String sdkName)
    {
      this.a = product;
      this.b = version;
      this.c = sdkName;
    }

    public a a(String device)
    {
      this.d = device;
      return this;
    }

    public u a() throws NetworkException
    {
      if (this.a == null || this.b == null || this.c == null) {
        throw new NetworkException("sdk info is incomplete");
      }
      return new u(this);
    }
  }
}
