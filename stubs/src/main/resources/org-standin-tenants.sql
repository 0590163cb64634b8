-- The org stand-in's tenants (org-standin.json) as rows of the tenant manager, for a run by hand after the first start:
-- mariadb -h127.0.0.1 -utenant -ptenant tenant < stubs/src/main/resources/org-standin-tenants.sql
INSERT IGNORE INTO RS_COMMON_TENANT (id, name, loginName, tenantType, enabled, tabIndex) VALUES
	('tenant-luohu', '罗湖区', 'luohu', 0, 1, 1),
	('tenant-futian', '福田区', 'futian', 0, 1, 2);
