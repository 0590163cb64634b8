/*
 * Checks that reading springSessions through MongoTemplate as SessionEntity goes through
 * SessionEntityReadConverter in the full application context. The converter must rebuild each
 * attribute from the paired name and type lists. The document is written by hand with one
 * attribute per type, including a dotted name stored under its coverDot key and two
 * Java-serialized objects.
 */
package net.garvolor.mongo.converter;

import static org.junit.Assert.assertEquals;

import com.mongodb.BasicDBObject;

import java.util.Map;

import net.garvolor.filter.SessionDetails;
import net.garvolor.model.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.serializer.support.SerializingConverter;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.session.data.mongo.SessionEntity;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * MongoTemplate经SessionEntityReadConverter读springSessions：按attributeTypes取每个属性
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class SessionEntityReadConverterTest {

	@Autowired
	private MongoTemplate mongoTemplate;

	@Test
	public void readsEveryAttributeType() {
		// Emptying the collection first makes the one inserted document the one that get(0)
		// returns.
		mongoTemplate.getCollection("springSessions").remove(new BasicDBObject());
		Person p = new Person();
		p.setLoginName("zhangsan");
		SerializingConverter ser = new SerializingConverter();
		BasicDBObject attr = new BasicDBObject("attributeNames", "s,i,l,a.d,loginPerson,SESSION_DETAILS")
				.append("attributeTypes", "String,Integer,Long,Double,Object,Object").append("s", "v")
				.append("i", 7).append("l", 8L).append(SessionEntityReadConverter.coverDot("a.d"), 1.5)
				.append("loginPerson", ser.convert(p)).append("SESSION_DETAILS", ser.convert(new SessionDetails("ua")));
		// No principal field is written to this document.
		mongoTemplate.getCollection("springSessions").insert(new BasicDBObject("_id", "s1").append("created", 1L)
				.append("accessed", 2L).append("interval", 3).append("systemName", "sys").append("attr", attr));
		SessionEntity s = mongoTemplate.findAll(SessionEntity.class, "springSessions").get(0);
		// The missing principal field is expected to read back as an empty string rather than
		// null.
		assertEquals("", s.getPrincipal());
		assertEquals(Long.valueOf(2), s.getAccessed());
		assertEquals("sys", s.getSystemName());
		Map<String, Object> m = s.getAttr();
		assertEquals("v", m.get("s"));
		// The declared types keep Integer and Long apart: 7 reads back as Integer and 8L as Long,
		// and boxed assertEquals fails on the wrong type.
		assertEquals(7, m.get("i"));
		assertEquals(8L, m.get("l"));
		assertEquals(1.5, m.get("a.d"));
		assertEquals("zhangsan", ((Person) m.get("loginPerson")).getLoginName());
		// Both Object attributes are deserialized back into their classes, so casting and reading
		// their fields works.
		assertEquals("ua", ((SessionDetails) m.get("SESSION_DETAILS")).getAccessType());
	}

}
