// Stand-in for the Persist library, which no registry serves: the calls that kbsample makes.
package net.sf.persist;

import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.persist.annotations.Table;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;

/**
 * Reads rows into beans, matching columns to properties ignoring case and underscores
 * (CATEGORY_ID to categoryId), and inserts, updates and deletes beans by primary key in the table
 * that their class names with {@link Table}, taking the columns from the table's metadata. Values
 * always go in as parameters. A SQLException is thrown on as a RuntimeException.
 */
public class Persist {

    private static final RowProcessor ROWS = new BasicRowProcessor(new GenerousBeanProcessor());

    private final Connection connection;
    private final QueryRunner runner = new QueryRunner();

    public Persist(Connection connection) {
        this.connection = connection;
    }

    /**
     * The first row as a bean, or null when there is none.
     */
    public <T> T read(Class<T> type, String sql, Object... parameters) {
        return query(sql, new BeanHandler<T>(type, ROWS), parameters);
    }

    public <T> List<T> readList(Class<T> type, String sql, Object... parameters) {
        return query(sql, new BeanListHandler<T>(type, ROWS), parameters);
    }

    /**
     * The first row, keyed by the lower-cased column labels, or null when there is none.
     */
    public Map<String, Object> readMap(String sql, Object... parameters) {
        Map<String, Object> row = query(sql, new MapHandler(), parameters);
        if (row == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : row.entrySet()) {
            map.put(entry.getKey().toLowerCase(), entry.getValue());
        }
        return map;
    }

    /**
     * Inserts every column but those that the database generates.
     */
    public int insert(Object bean) {
        try {
            String table = table(bean);
            List<String> columns = columns(table, false);
            columns.removeAll(columns(table, true));
            return update(bean, "insert into " + table + " (" + String.join(", ", columns) + ") values ("
                    + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", columns);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int update(Object bean) {
        try {
            String table = table(bean);
            List<String> keys = primaryKeys(table);
            List<String> columns = columns(table, false);
            columns.removeAll(keys);
            String sql = "update " + table + " set " + String.join("=?, ", columns) + "=?" + where(keys);
            columns.addAll(keys);
            return update(bean, sql, columns);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int delete(Object bean) {
        try {
            String table = table(bean);
            List<String> keys = primaryKeys(table);
            return update(bean, "delete from " + table + where(keys), keys);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private <T> T query(String sql, ResultSetHandler<T> handler, Object... parameters) {
        try {
            return runner.query(connection, sql, handler, parameters);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the statement with the bean's properties that match the columns as its parameters.
     */
    private int update(Object bean, String sql, List<String> columns) throws SQLException {
        Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor property : PropertyUtils.getPropertyDescriptors(bean)) {
            properties.put(property.getName().toLowerCase(), property);
        }
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            PropertyDescriptor property = properties.get(columns.get(i).replace("_", "").toLowerCase());
            try {
                values[i] = property == null ? null : property.getReadMethod().invoke(bean);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return runner.update(connection, sql, values);
    }

    private static String table(Object bean) {
        return bean.getClass().getAnnotation(Table.class).name();
    }

    private static String where(List<String> keys) {
        return " where " + String.join("=? and ", keys) + "=?";
    }

    private List<String> columns(String table, boolean generatedOnly) throws SQLException {
        List<String> columns = new ArrayList<String>();
        ResultSet rs = connection.getMetaData().getColumns(null, null, table, null);
        try {
            while (rs.next()) {
                if (!generatedOnly || "YES".equals(rs.getString("IS_AUTOINCREMENT"))) {
                    columns.add(rs.getString("COLUMN_NAME"));
                }
            }
        } finally {
            rs.close();
        }
        return columns;
    }

    private List<String> primaryKeys(String table) throws SQLException {
        List<String> keys = new ArrayList<String>();
        ResultSet rs = connection.getMetaData().getPrimaryKeys(null, null, table);
        try {
            while (rs.next()) {
                keys.add(rs.getString("COLUMN_NAME"));
            }
        } finally {
            rs.close();
        }
        return keys;
    }
}
