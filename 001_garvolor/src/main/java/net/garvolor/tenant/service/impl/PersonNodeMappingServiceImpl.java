package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.repository.PersonNodeMappingRepository;
import net.garvolor.tenant.service.PersonNodeMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("personNodeMappingService")
public class PersonNodeMappingServiceImpl implements PersonNodeMappingService {
	@Autowired
	private PersonNodeMappingRepository personNodeMappingRepository;
}
