package com.example.lanrono_driver;

/** 从XML到Java代码的一个ID转换 */
public final class AttrIds {

}
