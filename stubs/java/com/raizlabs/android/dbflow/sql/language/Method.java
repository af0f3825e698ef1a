// Stand-in for DBFlow 4: an SQL function over columns, such as COUNT or SUM.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public class Method extends Property<Object> {
    private final String mFunction;
    private final IProperty[] mArguments;

    private Method(String function, NameAlias nameAlias, IProperty... arguments) {
        super(null, nameAlias);
        mFunction = function;
        mArguments = arguments;
    }

    public static Method count() {
        return new Method("COUNT", NameAlias.builder("COUNT").build());
    }

    public static Method sum(IProperty property) {
        return new Method("SUM", NameAlias.builder("SUM").build(), property);
    }

    @Override
    public Method as(String alias) {
        return new Method(mFunction, mNameAlias.as(alias), mArguments);
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(mFunction).append('(');
        if (mArguments.length == 0) {
            sql.append('*');
        }
        for (int i = 0; i < mArguments.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            if (mArguments[i] instanceof Property) {
                ((Property<?>) mArguments[i]).appendTo(sql, args);
            } else {
                sql.append(mArguments[i].getQuery());
            }
        }
        sql.append(')');
    }
}
