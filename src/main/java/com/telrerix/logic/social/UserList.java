package com.telrerix.logic.social;

import java.util.ArrayList;

/** Hikers in the order the server lists them. */
public class UserList<T> extends ArrayList<T> {
}
