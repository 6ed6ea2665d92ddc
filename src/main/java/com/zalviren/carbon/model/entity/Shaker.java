package com.zalviren.carbon.model.entity;

/**
 * One entry of the shaker list an API response carries; nothing reads its fields.
 */
public class Shaker {
}
