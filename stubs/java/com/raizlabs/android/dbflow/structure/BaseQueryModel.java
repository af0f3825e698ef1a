// Stand-in for DBFlow 4: a model filled from query rows, not stored in a table of its own.
package com.raizlabs.android.dbflow.structure;

public class BaseQueryModel {
}
