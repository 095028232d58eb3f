/*
 * Holds a single public integer version field with no behavior.
 */
package com.dornelor.qrscanner.entity;

public class DefaultJson {

  public int version;
}
