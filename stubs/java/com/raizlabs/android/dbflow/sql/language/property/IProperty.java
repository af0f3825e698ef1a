// Stand-in for DBFlow 4: a column or expression that a statement selects, groups or orders by.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty extends Query {

    NameAlias getNameAlias();
}
