-- 公共库中原生SQL读写的表（RouterDataSource 在 Hibernate 建表之前读取它们）；其余列由 Hibernate 补齐
CREATE TABLE IF NOT EXISTS RS_COMMON_SYSTEM (
	id varchar(38) NOT NULL PRIMARY KEY,
	SystemName varchar(255)
);
CREATE TABLE IF NOT EXISTS RS_COMMON_TENANT_SYSTEM (
	id varchar(38) NOT NULL PRIMARY KEY,
	tenantId varchar(38),
	systemId varchar(38),
	tenantDataSource varchar(38)
);
CREATE TABLE IF NOT EXISTS RS_COMMON_DATASOURCE (
	id varchar(38) NOT NULL PRIMARY KEY,
	type int,
	jndiName varchar(255),
	url varchar(255),
	username varchar(255),
	password varchar(255),
	initialSize int,
	maxActive int,
	minIdle int
);
CREATE TABLE IF NOT EXISTS RS_COMMON_AUDIT_LOG (
	id varchar(38) NOT NULL PRIMARY KEY,
	saveTime datetime,
	userId varchar(38),
	userName varchar(255),
	userHostIP varchar(255),
	tenantId varchar(38),
	tenantName varchar(255),
	serverIp varchar(255),
	entityClass varchar(255),
	entityId varchar(255),
	entityJson longtext
);
