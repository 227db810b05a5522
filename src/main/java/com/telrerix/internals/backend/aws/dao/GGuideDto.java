/*
 * Declares a type in this package with no members.
 */
package com.telrerix.internals.backend.aws.dao;

public class GGuideDto {}
