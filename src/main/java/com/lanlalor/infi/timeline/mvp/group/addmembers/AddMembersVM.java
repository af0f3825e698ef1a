/*
 * Declares an empty class with no fields or methods.
 */
package com.lanlalor.infi.timeline.mvp.group.addmembers;

public class AddMembersVM {

}
