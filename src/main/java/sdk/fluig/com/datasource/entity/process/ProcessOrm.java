package sdk.fluig.com.datasource.entity.process;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the process table; it holds no data besides its generated id yet.
 */
@DatabaseTable(tableName = "process")
public class ProcessOrm {

    @DatabaseField(generatedId = true)
    private int id;

    ProcessOrm() {
        // for OrmLite
    }
}
