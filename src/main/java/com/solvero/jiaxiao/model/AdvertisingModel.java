package com.solvero.jiaxiao.model;

/**
 * Named only by ApiService; no caller reads its fields yet.
 */
public class AdvertisingModel {
}
