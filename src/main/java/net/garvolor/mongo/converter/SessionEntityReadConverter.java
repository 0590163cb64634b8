/*
 * Turns a session document read from MongoDB into a SessionEntity, copying the fixed fields
 * directly and rebuilding the attribute map from the nested attr document. Inside attr, two
 * comma-separated strings list the attribute names and their type tags by position. Each name is
 * turned into its stored key with coverDot, and the value is read by the matching type, with Java
 * deserialization used for any other type.
 */
package net.garvolor.mongo.converter;

import com.mongodb.BasicDBObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.model.Person;

import org.springframework.core.convert.converter.Converter;
import org.springframework.core.serializer.support.DeserializingConverter;
import org.springframework.session.data.mongo.SessionEntity;
import org.springframework.stereotype.Component;

@Component
public class SessionEntityReadConverter implements Converter<BasicDBObject, SessionEntity> {
    /**
     * Shared static instance that turns the stored byte arrays back into objects with standard
     * Java deserialization.
     */
    private static final Converter<byte[], Object> deserializer = new DeserializingConverter();
    /**
     * Stands in for '.' in stored attribute keys so that a dotted attribute name is stored as a
     * single field key rather than a path.
     */
    private static final char DOT_COVER_CHAR = 0xF607;


    /**
     * Reverse of uncoverDot; convert uses this to find the stored key for a name taken from
     * attributeNames.
     */
    static String coverDot(String attributeName) {
        return attributeName.replace('.', DOT_COVER_CHAR);
    }

    static String uncoverDot(String attributeName) {
        return attributeName.replace(DOT_COVER_CHAR, '.');
    }

    public SessionEntity convert(BasicDBObject dbo) {
        SessionEntity session = new SessionEntity();
        session.setId((String) dbo.get("_id"));
        session.setCreated((Long) dbo.get("created"));
        session.setAccessed((Long) dbo.get("accessed"));
        session.setInterval((Integer) dbo.get("interval"));
        session.setExpireAt((Date) dbo.get("expireAt"));
        // A missing principal, hostName or systemName becomes "" rather than null.
        session.setPrincipal(dbo.get("principal") == null ? "" : dbo.get("principal").toString());
        session.setHostName(dbo.get("hostName") == null ? "" : dbo.get("hostName").toString());
        session.setSystemName(dbo.get("systemName") == null ? "" : dbo.get("systemName").toString());

        BasicDBObject attr = (BasicDBObject) dbo.get("attr");
        if (attr != null) {
            Map<String, Object> map = new HashMap<>();
            String names = attr.getString("attributeNames");
            String types = attr.getString("attributeTypes");

            // Types are matched to names by index, so attributeTypes needs at least as many
            // entries as attributeNames. For example, names "a.b,count" with types
            // "String,Integer" reads "a.b" as a string under its covered key and "count" through
            // getInt.
            String[] attributeTypes = types.split(",");
            String[] attributeNames = names.split(",");
            for (int i = 0; i < attributeNames.length; i++) {
                String name = attributeNames[i];
                // The map keeps the original dotted name, while the lookup in attr uses the
                // covered key.
                String key = coverDot(name);
                String type = attributeTypes[i];
                if ("String".equals(type)) {
                    map.put(name, attr.getString(key));
                } else if ("Integer".equals(type)) {
                    map.put(name, attr.getInt(key));
                } else if ("Long".equals(type)) {
                    map.put(name, attr.getLong(key));
                } else if ("Double".equals(type)) {
                    map.put(name, attr.getDouble(key));
                } else {
                    // Any tag other than the four handled above means the value is stored as
                    // serialized bytes.
                    byte[] b = (byte[]) attr.get(key);
                    Object o = deserializer.convert(b);
                    // The check uses the covered key. The cast makes a value stored under
                    // loginPerson fail with ClassCastException unless it deserializes to a Person.
                    if ("loginPerson".equals(key)) {
                        map.put(name, ((Person) o));
                    } else {
                        map.put(name, o);
                    }
                }
            }

            session.setAttr(map);
            return session;
        }

        return session;
    }
}
