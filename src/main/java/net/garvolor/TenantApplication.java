/*
 * Starts the Spring Boot application from this class, passing the command-line arguments through
 * so they can override properties.
 */
package net.garvolor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 租户管理启动类：扫描 net.garvolor 下的控制器、服务、仓库、实体和转换器
 */
@SpringBootApplication
public class TenantApplication {

	public static void main(String[] args) {
		SpringApplication.run(TenantApplication.class, args);
	}

}
